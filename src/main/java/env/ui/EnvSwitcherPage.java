/*
 * Debug page for choosing each registered project's environment. For every project in the shared
 * data store, it adds a title and a radio group built from the repository's items for that
 * project's current environment. Tapping a fixed item switches to that item's value. The custom
 * item instead takes the text from an edit box placed right after it. A switch is saved in the
 * store and then passed to the store's callback, if one is set.
 */
package env.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.base.BaseFragment2;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOEnv;
import com.galdetix.env.repository.model.DTOEnvItem;

import env.repository.EnvRepository;

import java.util.List;

/**
 * 环境切换页：列出已注册的项目，每个项目可选一个环境（固定环境或自定义环境）
 */
public class EnvSwitcherPage extends BaseFragment2 {

    @Override
    public int getContentLayoutId() {
        return R.layout.env_page_switcher;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        LinearLayout list = contentView.findViewById(R.id.env_project_list);
        for (DTOEnv project : CoreDataStore.getInstance().getAllEnvs()) {
            addProject(list, project);
        }
    }

    /**
     * All radio buttons of one project share one custom EditText, and the custom item's click
     * reads it at tap time, so the applied value is whatever was typed before the tap.
     */
    private void addProject(LinearLayout list, final DTOEnv project) {
        TextView title = new TextView(getContext());
        title.setText(project.name + " (" + project.projectName + ")");
        list.addView(title);
        final RadioGroup group = new RadioGroup(getContext());
        final EditText custom = new EditText(getContext());
        List<DTOEnvItem> items = EnvRepository.getInstance().selectEnv(CoreDataStore.getInstance().getEnv(project.projectName));
        for (final DTOEnvItem item : items) {
            RadioButton button = new RadioButton(getContext());
            // View type 1 marks the custom item, which shows only its name; fixed items show both
            // name and value.
            button.setText(item.getViewType() == 1 ? item.getEnvName() : item.getEnvName() + " " + item.getEnv());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 自定义项取输入框中的环境名
                    String env = item.getViewType() == 1 ? custom.getText().toString().trim() : item.getEnv();
                    // With an empty custom box nothing is switched, although the radio button
                    // still becomes checked.
                    if (!TextUtils.isEmpty(env)) {
                        switchEnv(project.projectName, env);
                    }
                }
            });
            group.addView(button);
            // 加入分组后再选中：按钮此时才有 id，选其他项时分组才会取消它
            button.setChecked(item.isSelected());
            if (item.getViewType() == 1) {
                custom.setHint(R.string.env_custom_hint);
                if (item.isSelected()) {
                    custom.setText(item.getEnv());
                }
                // The edit box sits inside the radio group, directly after the custom button.
                group.addView(custom);
            }
        }
        list.addView(group);
    }

    private void switchEnv(String projectName, String env) {
        CoreDataStore.getInstance().updateEnv(projectName, env);
        CoreDataStore.Callback callback = CoreDataStore.getCallback();
        if (callback != null) {
            callback.dataChange(projectName, env);
        }
    }
}
