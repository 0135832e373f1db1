package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 分页信息
 */
public class APageRoot implements Serializable {
    private int page;//当前页
    private int rows;//每页条数
    private int total;//总条数
}
