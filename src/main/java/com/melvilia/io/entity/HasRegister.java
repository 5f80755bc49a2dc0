/*
 * Reply bean whose is_reg string tells whether an account is registered.
 */
package com.melvilia.io.entity;

/**
 * 描述: 是否注册的backbean
 *
 */
public class HasRegister {
    public String is_reg;
}
