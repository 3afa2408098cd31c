/*
 * Shows device video folders as a list with a video count for each folder. onCreateView inflates
 * the layout and runs setupViews, which loads a banner ad, inflates a detached refresh icon,
 * prepares the RecyclerView and calls populateFolders. populateFolders merges the folder paths
 * from the scan in scannedFolders into folders and counts each folder's videos through MediaStore.
 * It then either installs a new shared FolderAdapter or shows the empty layout. A click on the
 * refresh icon, or onResume when ListState.refreshNeeded is set, starts a rescan, and search text
 * filters the shared adapter; onCreateOptionsMenu uses refreshButton, so setupViews must have run
 * first.
 */
package app.localvideo;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.localvideo.model.VideoItem;
import app.media.ListState;
import app.media.VideoLoader;
import app.videolist.FolderAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.hdvideoplayer.elogic.R;

import java.util.ArrayList;

public class LocalVideoFragment extends Fragment {
    private View rootView;
    public static FolderAdapter videoAdapter;
    private ArrayList<Object> objectItems = new ArrayList<>();
    ImageView refreshButton;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    /**
     * Raw results of the last scan; each entry's folder path becomes a folder name in folders.
     */
    private ArrayList<VideoItem> scannedFolders = new ArrayList<>();
    /**
     * One entry per distinct folder path, holding the path as folderName plus its video count;
     * this list backs the adapter.
     */
    private ArrayList<VideoItem> folders = new ArrayList<>();

    public LocalVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Runs from onCreateView after rootView is inflated, since loadAd and findViewById need it.
     * The refresh button is inflated without a parent so it can later become a menu action view.
     */
    private void setupViews() {
        loadAd();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshButton = (ImageView) layoutInflater.inflate(R.layout.iv_refresh, null);
        recyclerView = rootView.findViewById(R.id.recyclerview_localvideo);
        emptyView = rootView.findViewById(R.id.novideo_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        populateFolders();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the refresh item only starts a spin that repeats without end; only the
        // clearAnimation calls at the end of populateFolders stop it.
        if (item.getItemId() == R.id.action_refresh) {
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
            rotation.setRepeatCount(Animation.INFINITE);
            refreshButton.startAnimation(rotation);
        }
        return super.onOptionsItemSelected(item);
    }

    private void populateFolders() {

        VideoLoader vl = new VideoLoader();
        Log.d("TAG", "populateFolders: " + Environment.getExternalStorageDirectory());
        // The list passed here is the one read below; an empty result leads to the empty-layout
        // branch at the end.
        vl.loadVideos(getActivity(), this.scannedFolders);
        // folders is not cleared here. Callers that keep it, such as onResume, rely on the dedupe
        // loop below to avoid repeated entries.
        int i = 0;
        if (this.scannedFolders.size() > 0) {
            // add each scanned folder only once
            for (i = 0; i < this.scannedFolders.size(); i++) {
                int j = 0;
                // Linear search for an entry whose name equals this folder path; j reaching
                // folders.size() means none was found. Example: paths X, X, Y with folders empty
                // give folders X, Y, since the second X is found at j = 0.
                while (j < this.folders.size() && !this.folders.get(j).getFolderName().equals(scannedFolders.get(i).getFolderPath())) {
                    j++;
                }
                if (j == this.folders.size()) {
                    VideoItem folder = new VideoItem();
                    folder.setFolderName(scannedFolders.get(i).getFolderPath());
                    folders.add(folder);
                }
            }
            // Every folder, old or new, is queried again, so the counts follow the current media
            // store contents.
            i = 0;
            while (i < folders.size()) {

                // Only the row count of this query is used; the projected columns and the
                // newest-first order do not affect it.
                String[] PROJECTION = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE};
                String VIDEO_SELECTION = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?";
                String selection = VIDEO_SELECTION;
                String selectionArgs[] = new String[]{folders.get(i).getFolderName()};
                // Matches rows whose bucket display name equals the stored folder name; a null
                // cursor leaves that folder's count as it was.
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
                if (cursor != null) {
                    VideoItem v = folders.get(i);
                    v.setVideoCount(cursor.getCount());
                    // 1 is also the value VideoItem starts with.
                    v.setCheckState(1);
                    folders.set(i, v);
                    cursor.close();
                }
                i++;
            }
            // The adapter is static and shared with the search listener in onCreateOptionsMenu. It
            // is replaced only when the scan found folders, which also brings the list back after
            // an empty scan.
            videoAdapter = new FolderAdapter(getActivity(), this.folders);
            this.recyclerView.setAdapter(videoAdapter);
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.refreshButton.clearAnimation();
            return;
        }
        // With no scanned folders the empty layout takes the list's place; both branches stop the
        // refresh spin.
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.refreshButton.clearAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        // A click plays one turn of the rotation, and the listener below rescans when that turn
        // ends.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the first turn the same animation restarts with endless repeats,
                        // so the icon keeps spinning during the rescan until populateFolders calls
                        // clearAnimation.
                        rotation.setRepeatCount(Animation.INFINITE);
                        refreshButton.startAnimation(rotation);
                        // Replacing all three lists, folders included, makes this a full rebuild,
                        // so folders missing from the new scan disappear, unlike on the onResume
                        // path.
                        objectItems = new ArrayList<>();
                        scannedFolders = new ArrayList<>();
                        folders = new ArrayList<>();
                        populateFolders();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                refreshButton.startAnimation(rotation);
                Toast.makeText(getActivity(), "Refrshing", Toast.LENGTH_SHORT).show();
            }
        });


        MenuItem refresh = menu.findItem(R.id.action_refresh);
        // The detached icon from setupViews becomes the refresh item's action view, so taps on it
        // reach the click listener above.
        refresh.setActionView(refreshButton);


        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        // The cast requires the search item's action view in menu_main to be an appcompat
        // SearchView.
        SearchView searchView = (SearchView) searchViewItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and every text change both filter the shared adapter, which an empty
                // first scan leaves unset.
                if (videoAdapter != null) {
                    videoAdapter.getFilter().filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (videoAdapter != null) {
                    videoAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_localvideo, container, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before rescanning, so one request gives one rescan. Only
        // scannedFolders is renewed: if folders holds A and the scan finds A and B, B is appended
        // and both counts are queried again, while a folder no longer found stays listed.
        if (ListState.refreshNeeded) {
            ListState.refreshNeeded = false;
            scannedFolders = new ArrayList<>();
            populateFolders();
        }
        Log.d("TAG", "setUserVisibleHint12: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TAG", "setUserVisibleHint: ");
    }

    public void loadAd() {
        AdView mAdView;
        // Needs rootView, so this can run only after inflation; the layout must contain a view
        // with the id adView.
        mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


}
