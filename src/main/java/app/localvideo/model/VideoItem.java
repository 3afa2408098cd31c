/*
 * Serializable value holder used both for single videos and for folders. Video entries carry
 * title, thumbnailUri, folderPath, sizeText, duration and size. The folder entries that
 * LocalVideoFragment builds use only folderName, videoCount and checkState. Each getter returns
 * its field as stored, and setExtra and setTag store nothing.
 */
package app.localvideo.model;

import java.io.Serializable;

public class VideoItem implements Serializable {
    String folderPath;
    /**
     * For items made with the no-argument constructor, sizeText starts as "0" and the other
     * strings start as null.
     */
    String sizeText = "0", duration, thumbnailUri,title;
    String folderName;
    int videoCount=0;
    String size;
    /**
     * 1 is the same state LocalVideoFragment sets after counting a folder.
     */
    int checkState = 1;

    /**
     * The id and resolution arguments are ignored. folderName stays null and videoCount stays 0
     * until they are set.
     */
    public VideoItem(String id, String videoName, String thumbnailUri, String folderPath, String sizeText, String duration, String resolution, String size) {
        this.title=videoName;
        this.thumbnailUri=thumbnailUri;
        this.folderPath=folderPath;
        this.sizeText=sizeText;
        this.duration=duration;
        this.size=size;
    }

    /**
     * Stays null on the folder entries LocalVideoFragment builds, which keep the path in
     * folderName.
     */
    public String getFolderPath() {
        return folderPath;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getDuration() {
        return duration;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    /**
     * The file's path: the constructor's third argument, kept in thumbnailUri.
     */
    public String getPath() {
        return thumbnailUri;
    }

    /**
     * The adapters' view type of a video row.
     */
    public int getViewType() {
        return 1;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    /**
     * The argument is discarded.
     */
    public void setExtra(String extra) {
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCheckState(int state) {
        this.checkState = state;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * The argument is discarded.
     */
    public void setTag(String tag) {
    }

    /**
     * Leaves every field at its default; LocalVideoFragment fills folder entries through
     * setFolderName and setVideoCount.
     */
    public VideoItem() {
    }
}
