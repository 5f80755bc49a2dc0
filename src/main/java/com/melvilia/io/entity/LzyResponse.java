/*
 * Outer envelope of server replies: status and info come with every reply, and data holds the
 * payload. JsonConvert returns it only for status 200 or 0.
 */
package com.melvilia.io.entity;

import java.io.Serializable;

/**
 * 描    述：服务器返回数据的最外层结构
 */
public class LzyResponse<T> implements Serializable {
    
    private static final long serialVersionUID = 5213230387175987834L;
    public int status;
    public String info;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tstatus=" + status +
                "\n\tmsg='" + info + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
