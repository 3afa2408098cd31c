/*
 * Shows a folder's videos in a RecyclerView, with view type 1 for video rows and 2 for banner ad
 * rows. It holds the state that the option listeners in this package use: the activity, the open
 * bottom sheet and the shown list. allVideos is the full list and videos the shown one; the filter
 * matches titles without regard to case, and setVideos replaces both. Tapping a row opens
 * VideoPlayActivity1 with the shown list and the index, and the more button opens the options
 * sheet through MoreOptionsClickListener. showDetailDialog and formatSize serve the detail sheet
 * and the size labels.
 */
package app.videolist;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.localvideo.model.VideoItem;

import bottomsheet.BaseBottomSheet;
import bottomsheet.BottomSheet;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.VideoPlayActivity1;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import zenbezo.PlayerPreferences;

@SuppressWarnings("unchecked")
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Set by MoreOptionsClickListener when the options sheet opens. The delete, detail, share and
     * rename listeners dismiss the sheet through this field, so it must be set before they run.
     */
    BaseBottomSheet bottomSheet;
    Activity activity;
    /**
     * Full list that filtering draws from; the constructor assigns the same instance to both
     * lists.
     */
    ArrayList<VideoItem> allVideos = new ArrayList<>();
    /**
     * Shown list. Positions held by the row listeners index into it, and delete and rename change
     * it in place.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos, String folderName) {
        this.activity = activity;
        this.allVideos = videos;
        this.videos = videos;
    }

    /**
     * Opens a bottom sheet with the name, path, size, duration, date and resolution of the video
     * at position in the shown list. Each value is read when the sheet binds its view.
     */
    final void showDetailDialog(final int position) {
        BottomSheet dialogBottomSheet = BottomSheet.create(((AppCompatActivity) activity).getSupportFragmentManager());
        dialogBottomSheet.setViewBinder(new BottomSheet.ViewBinder() {
            @Override
            public void bindView(View view) {


                TextView name_text = view.findViewById(R.id.nameDetail);
                TextView path_text = view.findViewById(R.id.pathDetail);
                TextView duration_text = view.findViewById(R.id.durationDetail);
                TextView size_text = view.findViewById(R.id.sizeDetail);
                TextView resolution_text = view.findViewById(R.id.resolutionDetail);
                TextView date_text = view.findViewById(R.id.dateDetail);

                name_text.setText("Name : " + videos.get(position).getTitle());
                path_text.setText("Path : " + videos.get(position).getPath());
                // The size string must parse as a long. A size that isn't a number throws here.
                size_text.setText("Size : " + formatSize(Long.parseLong(videos.get(position).getSize())));

                // Duration is in milliseconds, and a value that does not parse leaves 0, shown as
                // 00:00. For 125000 ms, minutes is 2 and seconds is 125 - 120 = 5, giving "02:05".
                // Minutes are not capped at 59, so 3725000 gives "62:05".
                int duration = 0;
                try {
                    duration = Integer.parseInt(videos.get(position).getDuration());
                } catch (Exception ignored) {
                }
                String videoDuration = "" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                duration_text.setText("Duration : " + videoDuration);

                File file = new File(videos.get(position).getPath());
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
                // lastModified gives 0 when the file is missing or unreadable, and that formats as
                // the epoch day in local time.
                String fileTime = sdf.format(new Date(file.lastModified()));
                date_text.setText("Date : " + fileTime);

                // Width and height come from the file itself. If a key is missing, extractMetadata
                // gives null and Integer.valueOf throws.
                // That, or an unreadable file, shows 0*0; the retriever is released either way.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int width = 0;
                int height = 0;
                try {
                    retriever.setDataSource(videos.get(position).getPath());
                    width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception ignored) {
                }
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // From API 29 release() declares IOException.
                }
                // A 1920 by 1080 video shows as "Resolution : 1920*1080".
                resolution_text.setText("Resolution : " + width + "*" + height);
            }
        });
        dialogBottomSheet.setLayoutRes(R.layout.dialog_videodetail);
        dialogBottomSheet.show();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view type, which onCreateViewHolder maps to a layout: 1 is a
        // video row, 2 is an ad row.
        return videos.get(position).getViewType();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query restores the full list; any other query is matched as a substring
                // of the title, so "trip" matches "Trip_01".
                String charString = constraint.toString();
                // The shown list is replaced only in publishResults, on the UI thread.
                ArrayList<VideoItem> shown;
                if (charString.isEmpty()) {
                    shown = allVideos;
                } else {
                    ArrayList<VideoItem> filteredList = new ArrayList<>();
                    for (VideoItem item : allVideos) {
                        // An item with a null title throws here; the catch logs it and leaves that
                        // item out of the results.
                        try {
                            if (item.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(item);
                            }
                        } catch (Exception e) {
                            Log.e("ContentValues", "performFiltering: " + e.getMessage());
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                videos = (ArrayList<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only video rows are bound; ad rows load their ad when their holder is created.
        if (holder.getItemViewType() == 1) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The title that matches last_played_video is highlighted. The else branch resets the
            // color because row views are recycled.
            if (PlayerPreferences.getInstance(activity).getString("last_played_video").equals(videos.get(position).getTitle())) {
                videoHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.selcted_color));
            } else {
                videoHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            // Unlike duration, the size is parsed without a catch, so an item whose size is not a
            // number throws during binding.
            videoHolder.sizeText.setText(formatSize(Long.parseLong(videos.get(position).getSize())));

            // Glide loads a frame of the video at this path into the thumbnail.
            Glide.with(activity).load(videos.get(position).getPath()).into(videoHolder.thumbnail);
            videoHolder.nameText.setText(videos.get(position).getTitle());
            int duration = 0;
            try {
                duration = Integer.parseInt(videos.get(position).getDuration());
            } catch (Exception ignored) {
            }
            String videoDuration = "" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            videoHolder.durationText.setText("" + videoDuration);
            videoHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, VideoPlayActivity1.class);
                    // The whole shown list, possibly filtered, is sent with an index into it, so
                    // the index matches the list the player gets. The result returns to the
                    // activity under request code 201.
                    intent.putExtra("VideoList", videos);
                    intent.putExtra("videoIndex", position);
                    intent.putExtra("fromWindow", false);
                    activity.startActivityForResult(intent, 201);
                }
            });
            // Each bind creates a new listener that holds this row's position.
            videoHolder.moreButton.setOnClickListener(new MoreOptionsClickListener(this, position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_listitem_videolist, parent, false));
            case 2:
                return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_banner_ads, parent, false));
        }
        // An unknown view type falls back to a video row.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_listitem_videolist, parent, false));
    }

    /**
     * Both lists become the given instance, which drops any active filter until it runs again. The
     * two empty lists created first are replaced at once.
     */
    public void setVideos(ArrayList<VideoItem> videos) {
        this.allVideos = new ArrayList<>();
        this.videos = new ArrayList<>();
        this.allVideos = videos;
        this.videos = videos;
        notifyDataSetChanged();
    }


    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, moreButton;
        TextView nameText, durationText, sizeText;
        LinearLayout mainLayout;
        RelativeLayout thumbLayout;

        VideoViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainlayout);
            thumbnail = view.findViewById(R.id.videothumb);
            durationText = view.findViewById(R.id.videoduration_text);
            nameText = view.findViewById(R.id.videoname_text);
            sizeText = view.findViewById(R.id.video_size);
            moreButton = view.findViewById(R.id.img_more);
            thumbLayout = view.findViewById(R.id.thumblayout);
            // The thumbnail area becomes a square half the screen width wide, so a 1080 px wide
            // screen gives 540 by 540.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            thumbLayout.getLayoutParams().width = metrics.widthPixels / 2;
            thumbLayout.getLayoutParams().height = metrics.widthPixels / 2;
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        AdView madView;

        AdViewHolder(View view) {
            super(view);
            madView = view.findViewById(R.id.adView);
            // Each ad holder requests an ad once, when it is created; binding skips ad rows, so a
            // recycled ad row keeps what it loaded.
            madView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Uses binary units with two decimals. For example, 1536 gives "1.50 kb" and 5242880 gives
     * "5.00 mb". From 1024 gb up, the result is an empty string.
     */
    public String formatSize(long size) {
        // The size is compared as a float. Anything under 1 MiB, including values below 1024, is
        // shown in kb, so 512 gives "0.50 kb".
        String hrSize;
        DecimalFormat dec = new DecimalFormat("0.00");
        float fileSize = size;
        if (fileSize < 1024f * 1024f) {
            hrSize = dec.format(fileSize / 1024f) + " kb";
        } else if (fileSize < 1024f * 1024f * 1024f) {
            hrSize = dec.format(fileSize / (1024f * 1024f)) + " mb";
        } else if (fileSize < 1024f * 1024f * 1024f * 1024f) {
            hrSize = dec.format(fileSize / (1024f * 1024f * 1024f)) + " gb";
        } else {
            hrSize = "";
        }
        return hrSize;
    }
}
