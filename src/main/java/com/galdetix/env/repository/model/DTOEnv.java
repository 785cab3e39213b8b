/*
 * Serializable record with public fields. toString prints all three fields and writes any null
 * field as the text null.
 */
package com.galdetix.env.repository.model;

/**
 * 项目环境：项目名称、项目标识与所用环境
 */
public class DTOEnv extends DTOBaseModel {
    public String name;
    public String projectName;
    public String env;

    @Override
    public String toString() {
        return "DTOEnv{name=" + name + ", projectName=" + projectName + ", env=" + env + "}";
    }
}
