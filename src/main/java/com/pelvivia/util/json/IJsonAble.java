package com.pelvivia.util.json;

/**
 * 可以按字段序列化为json保存的对象
 */
public interface IJsonAble {
}
