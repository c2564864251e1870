package app.common.util;

import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;

import java.util.List;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Joins the label names with ",", e.g. "角色,传奇"; an empty or absent list gives "".
     */
    public static String formatLabels(List<BcLabelDataEntity> labels) {
        StringBuilder builder = new StringBuilder();
        if (labels != null) {
            for (BcLabelDataEntity label : labels) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(label.getLabelName());
            }
        }
        return builder.toString();
    }
}
