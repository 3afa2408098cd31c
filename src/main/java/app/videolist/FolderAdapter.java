/*
 * Shows video folders in a RecyclerView, each row with the folder name and its video count in
 * parentheses, and opens FolderVideosActivity for a tapped folder. allFolders holds the full list
 * and folders the shown one. The filter matches folder names without regard to case and swaps
 * folders on the UI thread. A row whose folder name equals the saved "last_bucket" preference is
 * drawn in the selected color.
 */
package app.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.localvideo.model.VideoItem;
import zenbezo.PlayerPreferences;

import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.FolderVideosActivity;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> implements Filterable {

    /**
     * Full list that filtering draws from; both fields start as the list given to the constructor,
     * the same instance.
     */
    ArrayList<VideoItem> allFolders = new ArrayList<>();
    /**
     * List currently shown; getItemCount and binding read from it.
     */
    ArrayList<VideoItem> folders = new ArrayList<>();
    Activity activity;

    public FolderAdapter(Activity activity, ArrayList<VideoItem> folders) {
        this.activity = activity;
        this.allFolders = folders;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query restores the full list; any other query is matched as a
                // substring, so "cam" matches both "Camera" and "MyCAM".
                String charString = constraint.toString();
                // The shown list is replaced only in publishResults, on the UI thread.
                ArrayList<VideoItem> shown;
                if (charString.isEmpty()) {
                    shown = allFolders;
                } else {
                    ArrayList<VideoItem> filteredList = new ArrayList<>();
                    for (VideoItem item : allFolders) {
                        // An item whose folder name is null throws inside the loop; the catch logs
                        // it and leaves that item out instead of failing the whole filter.
                        try {
                            if (item.getFolderName().toLowerCase().contains(charString.toLowerCase())) {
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
                folders = (ArrayList<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both branches set both colors because row views are recycled, so a reused view does not
        // keep an earlier highlight.
        if (PlayerPreferences.getInstance(activity).getString("last_bucket").equals(folders.get(position).getFolderName())) {
            holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.selcted_color));
            holder.sizeText.setTextColor(ContextCompat.getColor(activity, R.color.selcted_color));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.sizeText.setTextColor(ContextCompat.getColor(activity, R.color.gray));
        }
        holder.nameText.setText(folders.get(position).getFolderName());
        holder.sizeText.setText("(" + folders.get(position).getVideoCount() + ")");
        // The listener looks the folder up when clicked, using the position captured at bind time.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String folderName = folders.get(position).getFolderName();
                Intent i = new Intent(activity, FolderVideosActivity.class);
                i.putExtra("folderName", folderName);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_folderadapter, parent, false));
    }


    /**
     * Holds the name, count and clickable root views, found once per inflated row.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, sizeText;
        RelativeLayout mainView;

        FolderViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.videoname_text);
            sizeText = view.findViewById(R.id.videosize_text);
            mainView = view.findViewById(R.id.mainview);
        }
    }
}
