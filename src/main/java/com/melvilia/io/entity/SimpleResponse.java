/*
 * Reply form without data, using resultcode and reason as keys; JsonConvert reads
 * LzyResponse<Void> this way.
 */
package com.melvilia.io.entity;

import java.io.Serializable;

/**
 * 描    述：只有简单的信息，没有 data 的返回结构
 */
public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public int resultcode;
    public String reason;

    public LzyResponse toLzyResponse() {
        // Copies resultcode to status and reason to info, leaving data null.
        LzyResponse LzyResponse = new LzyResponse();
        LzyResponse.status = resultcode;
        LzyResponse.info = reason;
        return LzyResponse;
    }
}
