/*
 * Holds one forum post and its metadata as package-private fields, read through getters, with
 * setters only for the view, comment and like counts and the like state. Several getters are
 * aliases over the same field: getUserName reads nickname, getTime reads createTime, getCommentNum
 * matches getCommentCount, and getLikeCount and getLikeState read likeNum and isLike. The list
 * getters return the stored lists themselves, so a caller that changes them changes this item.
 */
package com.example.forumSpace.model;

import java.util.ArrayList;
import java.util.List;

public class ForumItem {
    public String getId() {
        return id;
    }

    String id;

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    String name;



    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Starts as null, as images does; only comments is created empty.
     */
    List<String> tags;

    public String getName() {
        return name;
    }
    public List<String> getTags() {
        return tags;
    }

    String imageUrl;
    public String getImageUrl() {
        return imageUrl;
    }
    int viewCount;
    public int getViewCount() {
        return viewCount;
    }

    int favoriteCount;
    public int getFavoriteCount() {
        return favoriteCount;
    }

    String summary;

    public String getSummary() {
        return summary;
    }

    String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    String createTime;

    public String getCreateTime() {
        return createTime;
    }

    String updateTime;
    public String getUpdateTime() {
        return updateTime;
    }

    int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Created empty at construction, so getComments is non-null unless code in this package
     * replaces it.
     */
    List<Comment> comments = new ArrayList<>();

    public List<Comment> getComments() {
        return comments;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    String title;
    String author;
    String date;

    String content;
    List<String> images;
    String location;
    String nickname;
    String avatar;
    int likeNum;
    /** 1 when the user likes the post. */
    int isLike;
    /**
     * Starts as an empty string, so getShareId returns "" rather than null until it is assigned.
     */
    String shareId = "";
    String shareLink;
    String shareName;
    String sharePic;

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    public String getUserName() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return createTime;
    }

    public int getCommentNum() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeNum;
    }

    /**
     * Writes likeNum, the field that getLikeCount reads.
     */
    public void setLikeCount(int likeCount) {
        this.likeNum = likeCount;
    }

    public int getLikeState() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareName() {
        return shareName;
    }

    public String getSharePic() {
        return sharePic;
    }
}
