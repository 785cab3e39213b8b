package env.repository;

import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnvItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境项仓库类
 */
public class EnvRepository {

    private static volatile EnvRepository instance;

    /**
     * 存放环境项列表
     */
    private final List<DTOEnvItem> envItems = new ArrayList<>();
    /**
     * 选中环境项列表
     */
    private final List<DTOEnvItem> selectedItems;
    /**
     * 存放环境名称列表
     */
    private final List<String> envNames = new ArrayList<>();
    /**
     * 当前选中环境
     */
    private String selectedEnv;

    private EnvRepository() {
        // envItems and envNames must keep the same order so an index from envNames picks the
        // matching item. The custom item is last and has no name entry.
        envItems.add(new DTOEnvItem().setEnvName("st1").setEnv("st1").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("st2").setEnv("st2").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("st3").setEnv("st3").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("st4").setEnv("st4").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("st5").setEnv("st5").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("st6").setEnv("st6").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("st7").setEnv("st7").setViewType(0));
        envItems.add(new DTOEnvItem().setEnvName("线上").setEnv("online").setViewType(0));
        // 自定义地址
        envItems.add(new DTOEnvItem().setEnvName("自定义:").setEnv("#custom#").setViewType(1));

        envNames.add("st1");
        envNames.add("st2");
        envNames.add("st3");
        envNames.add("st4");
        envNames.add("st5");
        envNames.add("st6");
        envNames.add("st7");
        envNames.add("online");
        selectedItems = new ArrayList<>();
    }

    public static EnvRepository getInstance() {
        if (instance == null) {
            synchronized (EnvRepository.class) {
                if (instance == null) {
                    instance = new EnvRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 选中指定环境
     *
     * @param env 环境名
     * @return 选中环境的项目列表
     */
    public List<DTOEnvItem> selectEnv(String env) {
        // Example: st3 gives index 2. An unknown or null value gives -1 and falls to the custom
        // item at index 8.
        int index = envNames.indexOf(env);
        // 环境不在预置列表中时，选中最后一项（自定义）
        if (index < 0 || index >= envItems.size()) {
            index = envItems.size() - 1;
        }

        for (DTOEnvItem envItem : envItems) {
            // Flags are reset on every call so only one item ends up marked.
            if (DTOBaseModel.isValidate(envItem)) {
                envItem.setSelected(false);
            }
        }

        selectedItems.clear();
        // The returned list holds the same item objects as envItems, so changes made through it
        // affect the repository.
        selectedItems.addAll(envItems);
        // The chosen item's env is overwritten with the requested value, which is how a custom
        // value reaches the last item.
        selectedItems.get(index).setSelected(true).setEnv(env);
        setSelectedEnv(env);
        return selectedItems;
    }

    public String getSelectedEnv() {
        return selectedEnv;
    }

    public void setSelectedEnv(String selectedEnv) {
        this.selectedEnv = selectedEnv;
    }
}
