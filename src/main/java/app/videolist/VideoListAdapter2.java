/*
 * Backs a RecyclerView of videos mixed with banner ad rows, and filters it by title. It keeps
 * videos, the full set, and filteredVideos, what is shown; positions, counts and per-row actions
 * read filteredVideos. The filter builds a new shown list off the UI thread and swaps it in on
 * publish. Row taps start the player, while the more button opens the options sheet, whose
 * listeners reach back into this adapter for the activity, the list and the sheet.
 */
package app.videolist;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.concurrent.TimeUnit;

public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements Filterable {


    /**
     * Full unfiltered list that the filter searches.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * List that is displayed. It is the same object as videos until a non-empty filter runs, so
     * removals through it while unfiltered also change videos.
     */
    ArrayList<VideoItem> filteredVideos = new ArrayList<>();
    /**
     * Must be an AppCompatActivity, since the sheets cast it to get a fragment manager.
     */
    Activity activity;
    /**
     * Latest more-options sheet, set by MoreOptionClickListener and dismissed by the option
     * listeners.
     */
    BaseBottomSheet moreOptionsDialog;

    public VideoListAdapter2(Activity activity, ArrayList<VideoItem> videos, String folderName) {
        this.activity = activity;
        this.videos = videos;
        this.filteredVideos = videos;
    }



    /**
     * Opens a bottom sheet with the name, path, size, duration, modified date and resolution of
     * the video at position in filteredVideos. Fields are filled when the sheet binds its view,
     * and width and height are read from the file itself rather than from the item.
     */
    final void showVideoDetails(final int position){

        final BottomSheet details = BottomSheet.create(((AppCompatActivity)activity).getSupportFragmentManager());
        details.setViewBinder(new BottomSheet.ViewBinder() {
            @Override
            public void bindView(View view) {


                TextView nameVDetail = view.findViewById(R.id.nameDetail);
                TextView pathVDetail = view.findViewById(R.id.pathDetail);
                TextView durationVDetail = view.findViewById(R.id.durationDetail);
                TextView  sizeVDetail= view.findViewById(R.id.sizeDetail);
                TextView resolutionVDetail = view.findViewById(R.id.resolutionDetail);
                TextView dateModified = view.findViewById(R.id.dateDetail);

                nameVDetail.setText("Name : "+filteredVideos.get(position).getTitle());
                pathVDetail.setText("Path : "+filteredVideos.get(position).getPath());

                // The size string must parse as a long, so a non-numeric size throws here.
                sizeVDetail.setText("Size : "+formatSize(Long.parseLong(filteredVideos.get(position).getSize())));

                // A duration that is missing or not an integer stays 0 and shows as 00:00.
                int duration = 0;

                try{
                    duration = Integer.parseInt(filteredVideos.get(position).getDuration());
                }catch (Exception e){


                }



                 // Minutes are total minutes and seconds are the remainder. For 125000 ms that
                 // gives 2 minutes and 125 - 120 = 5 seconds, so "02:05"; 3725000 ms gives
                 // "62:05", as hours are not split out.
                 String finalTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));


                durationVDetail.setText("Duration : "+finalTime);


                File file = new File(filteredVideos.get(position).getPath());

                // File.lastModified returns 0 for a missing file, which formats as the epoch
                // start.
                Date modifiedDate = new Date(file.lastModified());
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy");

                String mfinaldate = dateFormat.format(modifiedDate);

                dateModified.setText("Date : "+mfinaldate);






                // Reads the actual width and height from the file; if either key is absent,
                // Integer.valueOf(null) throws.
                // That, or an unreadable file, leaves 0, and the retriever is released either way.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int width = 0;
                int height = 0;
                try {
                    retriever.setDataSource(filteredVideos.get(position).getPath());
                    width = Integer.valueOf( retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.valueOf( retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                }catch (Exception e){
                }
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // From API 29 release() declares IOException.
                }




                // Shown as width*height, e.g. "1920*1080", or "0*0" when extraction failed.
                resolutionVDetail.setText("Resolution : "+width+"*"+height);


            }
        });
        details.setLayoutRes(R.layout.dialog_videodetail);
        details.show();


    };







    @Override
    public int getItemCount() {
        // Counts the shown list, not the full one.
        return filteredVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own type: 1 for a video row, 2 for an ad row.
        return filteredVideos.get(position).getViewType();
    }

    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call, matching titles against the query.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VideoItem> shown;

                // An empty query shows the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    shown = videos;
                } else {

                    ArrayList<VideoItem> filteredList = new ArrayList<>();

                    // Matches titles by case-insensitive substring, lowercasing the query on each
                    // pass. An item whose title throws, such as a null title, is logged and left
                    // out.
                    for (VideoItem video : videos) {
                        try {
                            if ((video.getTitle().toLowerCase().contains(charString.toLowerCase()))) {
                                filteredList.add(video);
                            }
                        }catch(Exception e){
                            Log.e("ContentValues", "performFiltering: "+e.getMessage() );
                        }
                    }



                    // filteredVideos is assigned only in publishResults, on the UI thread.
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                filteredVideos = (ArrayList<VideoItem>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only video rows are bound here; ad rows load their ad when their holder is created.
        if(holder.getItemViewType() == 1){

            VideoViewHolder videoViewHolder = (VideoViewHolder)holder;
            // Highlights the row whose title equals the stored last-played value; the comparison
            // is exact and case-sensitive.
            if (PlayerPreferences.getInstance(activity).getString("last_played_video").equals(filteredVideos.get(position).getTitle())) {
                videoViewHolder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.selcted_color));

            } else {

                videoViewHolder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }


            videoViewHolder.nameView.setText(filteredVideos.get(position).getTitle());
            int duration = 0;

            try{
                duration = Integer.parseInt(filteredVideos.get(position).getDuration());
            }catch (Exception e){


            }



            String finalTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

            // Starts the player with the whole shown list and this row's index, for a result under
            // request code 201.
            videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(activity, VideoPlayActivity1.class);
                    in.putExtra("VideoList", filteredVideos);
                    in.putExtra("videoIndex", position);
                    in.putExtra("fromWindow", false);
                    activity.startActivityForResult(in, 201);

                }
            });

            // The listener keeps the position bound now and uses it later to find the item for
            // details, share, rename and delete.
            videoViewHolder.moreView.setOnClickListener(new MoreOptionClickListener(this, position));



        }
        }


    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView moreView;
        RelativeLayout mainLayout;

        VideoViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.mainlayout);
            nameView = itemView.findViewById(R.id.videoname_text);
            moreView = itemView.findViewById(R.id.img_more);

        }
    }

    /**
     * Starts loading a banner ad as soon as the holder is created; binding does nothing further
     * for it.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
            AdView adView = itemView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {





        View view ;
        // 1: video row, 2: banner ad row
        switch (viewType) {

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_listitem_videolist, parent, false);
                return new VideoViewHolder(view);


            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_banner_ads, parent, false);
                return new AdViewHolder(view);

            // Any other type falls back to the video row layout.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_listitem_videolist, parent, false);
                return new VideoViewHolder(view);



        }

    }

    /**
     * Replaces both lists with the given one. The two fields again share one object, and any
     * active filter is dropped until it runs again.
     */
    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = new ArrayList<>();
        this.filteredVideos = new ArrayList<>();

        this.videos = videos;
        this.filteredVideos = videos;
        notifyDataSetChanged();

    }



   /**
    * Formats a byte count with two decimals in binary units, 1024 per step. Sizes under 1024 *
    * 1024 bytes are in kb, so 512 gives "0.50 kb", and 1572864 gives 1572864 / 1048576 = "1.50
    * mb". A size of 1024^4 or more returns an empty string.
    */
   public String formatSize(long size) {



        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

       // Each division is by a float, so the fraction is kept.
       if (size < sizeMb)
            return df.format(size / sizeKb) + " kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " gb";

        return "";
    }



}
