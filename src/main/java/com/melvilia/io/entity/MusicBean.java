/*
 * Music list reply: MusicBean wraps a list of MusicListBean entries, each a track with its
 * category, cover photo, play address, author and length, all kept as strings behind getters and
 * setters. The public music_select flag is the only field without accessors.
 */
package com.melvilia.io.entity;

import java.util.List;

public class MusicBean {

    /**
     * Null until set or filled, not an empty list, so callers must check it before iterating.
     */
    private List<MusicListBean> music_list;

    public List<MusicListBean> getMusic_list() {
        return music_list;
    }

    public void setMusic_list(List<MusicListBean> music_list) {
        this.music_list = music_list;
    }

    /**
     * Static, so an entry can be created on its own without an enclosing MusicBean.
     */
    public static class MusicListBean {

        private String music_category_id;
        private String photo_url;
        private String music_remark;
        private String music_title;
        private String music_category_title;
        private String music_url;
        private String author_name;
        /**
         * Kept as text; its unit and format are whatever the server sends.
         */
        private String music_time;
        private String music_id;

        /**
         * Public and primitive, so it starts false for each new entry and stays false unless set,
         * e.g. when the reply has no such key; it is read and written directly rather than through
         * accessors.
         */
        public boolean music_select;

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getMusic_time() {
            return music_time;
        }

        public void setMusic_time(String music_time) {
            this.music_time = music_time;
        }

        public String getMusic_id() {
            return music_id;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public String getMusic_category_id() {
            return music_category_id;
        }

        public void setMusic_category_id(String music_category_id) {
            this.music_category_id = music_category_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getMusic_url() {
            return music_url;
        }

        public void setMusic_url(String music_url) {
            this.music_url = music_url;
        }

        public String getMusic_title() {
            return music_title;
        }

        public void setMusic_title(String music_title) {
            this.music_title = music_title;
        }

        public String getMusic_remark() {
            return music_remark;
        }

        public void setMusic_remark(String music_remark) {
            this.music_remark = music_remark;
        }

        public String getMusic_category_title() {
            return music_category_title;
        }

        public void setMusic_category_title(String music_category_title) {
            this.music_category_title = music_category_title;
        }
    }
}
