/*
 * Carries the download address, new_url, from a download prompt reply.
 */
package com.melvilia.io.entity;

/**
 * 描述： 下载提示的数据
 */

public class DownLoadBean {
    public String new_url;
}
