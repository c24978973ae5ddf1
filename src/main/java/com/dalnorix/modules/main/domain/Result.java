/*
 * Holds one server reply as a numeric status, a typed payload and a message; the observers shown
 * treat status 1 as success.
 */
package com.dalnorix.modules.main.domain;

public class Result<T> {
    public int code;
    public T data;
    public String msg;
}
