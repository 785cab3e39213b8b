/*
 * Serializable list-row model whose setters return the item, so it can be built in a chain such as
 * new DTOEnvItem().setEnvName(n).setEnv(e).setViewType(1).setSelected(true). Fields that are not
 * set stay null, 0 and false, so an item whose view type was never set counts as type 0.
 */
package com.galdetix.env.repository.model;

/**
 * 环境项：显示名称、环境标识、视图类型（0 固定环境，1 自定义输入）与选中状态
 */
public class DTOEnvItem extends DTOBaseModel {
    private String envName;
    private String env;
    private int viewType;
    private boolean selected;

    public String getEnvName() {
        return envName;
    }

    public DTOEnvItem setEnvName(String envName) {
        this.envName = envName;
        return this;
    }

    public String getEnv() {
        return env;
    }

    public DTOEnvItem setEnv(String env) {
        this.env = env;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public DTOEnvItem setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public DTOEnvItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
