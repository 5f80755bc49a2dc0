/*
 * Upload token reply: the token, an image address, the bucket and its space.
 */
package com.melvilia.io.entity;

/**
 * 描述： 获取token的返回数据实体类
 */

public class TokenBean {
    public String token;
    public String img_url;
    public String bucket;
    public String bucket_space;
}
