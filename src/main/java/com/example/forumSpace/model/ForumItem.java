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
}
