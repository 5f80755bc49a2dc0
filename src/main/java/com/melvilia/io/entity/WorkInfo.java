/*
 * A user's works reply: the list of their selfies as SelfieBean entries.
 */
package com.melvilia.io.entity;

import java.util.List;

/**
 * 描述： 用户的个人作品信息
 */

public class WorkInfo {

    public List<SelfieBean> selfie;
}
