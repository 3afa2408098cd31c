/*
 * Adapts a list of video items, with ad rows mixed in, for a RecyclerView. allVideos holds the
 * full list and displayedVideos the rows shown, which the filter replaces with title matches.
 * Video rows show the name, size, Glide thumbnail and duration. Tapping a row starts the player
 * with the whole displayed list and the index, and the more button starts the options sheet chain.
 * That chain reads and changes displayedVideos and optionsDialog here, and calls showDetails and
 * formatSize.
 */
package app.videolist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.VideoPlayActivity1;

import app.localvideo.model.VideoItem;
import bottomsheet.BaseBottomSheet;
import bottomsheet.BottomSheet;
import zenbezo.PlayerPreferences;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Used as context and to start activities; the sheets cast it to AppCompatActivity, so it has
     * to be one.
     */
    Activity activity;
    /**
     * Set by MoreOptionsClickListener2 each time the options sheet opens and dismissed by the
     * option handlers; null before the first open.
     */
    BaseBottomSheet optionsDialog;
    ArrayList<VideoItem> allVideos = new ArrayList<>();
    ArrayList<VideoItem> displayedVideos = new ArrayList<>();

    /**
     * Both fields start as the same passed list, so a removal through one shows in the other.
     */
    public VideoListAdapter3(Activity activity, ArrayList<VideoItem> videos, String folderName) {
        this.activity = activity;
        this.allVideos = videos;
        this.displayedVideos = videos;
    }

    /**
     * Reads the item at index when the dialog view is built, so if the list changed since the
     * tap, index may point at a different video.
     */
    final void showDetails(final int index) {
        BottomSheet bottomDialog = BottomSheet.create(((AppCompatActivity) this.activity).getSupportFragmentManager());
        bottomDialog.setViewBinder(new BottomSheet.ViewBinder() {
            @Override
            public void bindView(View view) {
                int durationMillis;
                TextView nameView = view.findViewById(R.id.nameDetail);
                TextView pathView = view.findViewById(R.id.pathDetail);
                TextView durationView = view.findViewById(R.id.durationDetail);
                TextView sizeView = view.findViewById(R.id.sizeDetail);
                TextView resolutionView = view.findViewById(R.id.resolutionDetail);
                TextView dateView = view.findViewById(R.id.dateDetail);
                nameView.setText("Name : " + VideoListAdapter3.this.displayedVideos.get(index).getTitle());
                pathView.setText("Path : " + VideoListAdapter3.this.displayedVideos.get(index).getPath());
                // Size text comes from formatSize, for example "1.50 mb".
                sizeView.setText("Size : " + VideoListAdapter3.this.formatSize(Long.parseLong(VideoListAdapter3.this.displayedVideos.get(index).getSize())));
                try {
                    // A missing or non-numeric duration falls back to 0.
                    durationMillis = Integer.parseInt(VideoListAdapter3.this.displayedVideos.get(index).getDuration());
                } catch (Exception unused) {
                    durationMillis = 0;
                }
                // Minutes, then seconds left over: 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds, so "02:05"; minutes are not capped, so 3725000 ms gives "62:05".
                durationView.setText("Duration : " + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationMillis),
                        TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis))));
                // Uses the file's last-modified time; File.lastModified returns 0 for a missing
                // file, so that case shows the epoch date.
                dateView.setText("Date : " + new SimpleDateFormat("MMM dd,yyyy").format(new Date(new File(VideoListAdapter3.this.displayedVideos.get(index).getPath()).lastModified())));
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int videoWidth = 0;
                int videoHeight = 0;
                try {
                    retriever.setDataSource(VideoListAdapter3.this.displayedVideos.get(index).getPath());
                    // A missing width or height makes Integer.valueOf throw.
                    // That, or an unreadable file, leaves 0.
                    videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception unused) {
                }
                // Released whether or not the reads succeed.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // From API 29 release() declares IOException.
                }
                // Prints "1920*1080" for such a video, or "0*0" when the size could not be read.
                resolutionView.setText("Resolution : " + videoWidth + "*" + videoHeight);
            }
        });
        bottomDialog.setLayoutRes(R.layout.dialog_videodetail);
        bottomDialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts displayedVideos, so while a filter is active only the matches are counted.
        return this.displayedVideos.size();
    }

    @Override
    public int getItemViewType(int index) {
        // The item decides the row kind: onCreateViewHolder gives type 2 the ad layout and every
        // other type the video layout.
        return this.displayedVideos.get(index).getViewType();
    }

    /**
     * Loads a banner ad once, when the holder is created; ad rows are never rebound because
     * onBindViewHolder handles only type 1.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
            ((AdView) view.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; the base class runs performFiltering on a worker thread
        // and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VideoItem> shown;
                // An empty query gives back allVideos itself, so displayedVideos again shares the
                // full list.
                if (charString.isEmpty()) {
                    shown = VideoListAdapter3.this.allVideos;
                } else {
                    ArrayList<VideoItem> filteredList = new ArrayList<>();
                    Iterator<VideoItem> it = VideoListAdapter3.this.allVideos.iterator();
                    while (it.hasNext()) {
                        VideoItem candidate = it.next();
                        try {
                            // Case-insensitive substring match on the title: "cat" matches "My CAT
                            // clip". A title that throws, such as a null one, is logged and left
                            // out.
                            if (candidate.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(candidate);
                            }
                        } catch (Exception e) {
                            Log.e("ContentValues", "performFiltering: " + e.getMessage());
                        }
                    }
                    shown = filteredList;
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // displayedVideos is set only in publishResults, on the UI thread.
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                VideoListAdapter3.this.displayedVideos = (ArrayList<VideoItem>) filterResults.values;
                VideoListAdapter3.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        Log.d("ContentValues", "onBindViewHolder: " + this.displayedVideos.size() + "---" + this.allVideos.size() + "===" + holder.getItemViewType());
        // Only type 1 is bound; any other type given a video layout keeps its inflated content.
        if (holder.getItemViewType() == 1) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            String lastPlayed = PlayerPreferences.getInstance(this.activity).getString("last_played_video");
            // The title matching the saved last-played value is drawn in the selected color, and
            // all others in white.
            if (lastPlayed.equals(this.displayedVideos.get(index).getTitle())) {
                videoViewHolder.nameText.setTextColor(ContextCompat.getColor(this.activity, R.color.selcted_color));
            } else {
                videoViewHolder.nameText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            }
            try {
                videoViewHolder.sizeText.setText(formatSize(Long.parseLong(this.displayedVideos.get(index).getSize())));
            } catch (Exception unused) {
                // An unparseable size shows "0".
                videoViewHolder.sizeText.setText("0");
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.activity).load(this.displayedVideos.get(index).getPath());
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.placeholder));
            requestBuilder.into(videoViewHolder.thumbnail);
            videoViewHolder.nameText.setText(this.displayedVideos.get(index).getTitle());
            String duration = this.displayedVideos.get(index).getDuration();
            int durationMillis = 0;
            try {
                durationMillis = Integer.parseInt(duration);
            } catch (Exception ignored) {
            }
            // Same minutes:seconds format as the details sheet; a bad duration shows "00:00".
            videoViewHolder.durationText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationMillis),
                    TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis))));
            // The listener captures index from bind time, so it can be stale after removals
            // that happen without a rebind.
            videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VideoListAdapter3.this.activity, VideoPlayActivity1.class);
                    // The whole displayed list goes to the player, so the index lines up with the
                    // filtered order.
                    intent.putExtra("VideoList", VideoListAdapter3.this.displayedVideos);
                    intent.putExtra("videoIndex", index);
                    intent.putExtra("fromWindow", false);
                    VideoListAdapter3.this.activity.startActivityForResult(intent, 201);
                }
            });
            // A new listener per bind carries this row's index into the options chain.
            videoViewHolder.moreButton.setOnClickListener(new MoreOptionsClickListener2(this, index));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Type 2 gets the ad layout; type 1 and any other value get the video row layout.
        if (itemType != 1) {
            if (itemType != 2) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_videolist, viewGroup, false);
                viewHolder = new VideoViewHolder(view);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_banner_ads, viewGroup, false);
                viewHolder = new AdViewHolder(view);
            }
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_videolist, viewGroup, false);
            viewHolder = new VideoViewHolder(view);
        }
        return viewHolder;
    }

    public void updateVideos(ArrayList<VideoItem> videos) {
        this.allVideos = new ArrayList<>();
        this.displayedVideos = new ArrayList<>();
        this.allVideos = videos;
        // Both fields end up referring to the passed list itself, as in the constructor.
        this.displayedVideos = videos;
        notifyDataSetChanged();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView moreButton;
        ImageView thumbnail;
        TextView durationText;
        TextView nameText;
        TextView sizeText;

        VideoViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.mainlayout);
            this.thumbnail = view.findViewById(R.id.videothumb);
            this.durationText = view.findViewById(R.id.videoduration_text);
            this.nameText = view.findViewById(R.id.videoname_text);
            this.sizeText = view.findViewById(R.id.video_size);
            this.moreButton = view.findViewById(R.id.img_more);
        }
    }

    /**
     * Sizes use 1024-based units, for example 1572864 bytes gives "1.50 mb". From 1024 GiB up, the
     * result is an empty string.
     */
    public String formatSize(long byteCount) {
        // Limits are powers of 1024: 1048576 is 1024², 1.07374182E9 about 1024³ and 1.09951163E12
        // about 1024⁴.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float size = byteCount;
        if (size < 1048576.0f) {
            // Anything under 1 MiB is shown in kb, so 512 bytes gives "0.50 kb" and 0 gives "0.00
            // kb".
            return decimalFormat.format(size / 1024.0f) + " kb";
        } else if (size < 1.07374182E9f) {
            return decimalFormat.format(size / 1048576.0f) + " mb";
        } else if (size < 1.09951163E12f) {
            return decimalFormat.format(size / 1.07374182E9f) + " gb";
        } else {
            return "";
        }
    }
}
