/*
 * Holds button and title display choices with defaults, and builds the SDK's
 * UcDefaultConfig.UiOption from given values.
 */
package expo.modules.usercenter.data

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.zendevan.R
import com.zendevan.config.UcDefaultConfig

data class UiOption(
  @DrawableRes var buttonResId: Int = R.drawable.login_default_btn_bg,
  @ColorInt var buttonTextColor: Int = Color.parseColor("#ffffff"),
  var needLoginBackIcon: Boolean = true,
  var titleAlignLeft: Boolean = false,
) {
  /**
   * Reads only its parameters, not this object's properties, so callers must pass every value they
   * want in the built option.
   */
  fun createDefault(
    buttonResId: Int,
    buttonTextColor: Int,
    needLoginBackIcon: Boolean,
    titleAlignLeft: Boolean,
  ): UcDefaultConfig.UiOption {
    val d = UcDefaultConfig.UiOption().setButtonResId(buttonResId)
      .setButtonTextColor(buttonTextColor)
      .setNeedLoginBackIcon(needLoginBackIcon)
      .setTitleAlignLeft(titleAlignLeft)
    return d
  }
}
