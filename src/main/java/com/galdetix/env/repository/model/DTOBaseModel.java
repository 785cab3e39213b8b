/*
 * Serializable base for the environment models. Its check treats any non-null instance as valid.
 */
package com.galdetix.env.repository.model;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class DTOBaseModel implements Serializable {

    /**
     * 模型是否可用：非空即可用
     */
    public static boolean isValidate(DTOBaseModel model) {
        return model != null;
    }
}
