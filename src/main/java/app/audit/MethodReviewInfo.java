package app.audit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法审计信息标注
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD,ElementType.CONSTRUCTOR})
public @interface MethodReviewInfo {

    /**
     * 审计轮数
     * @return int
     */
    int   level() default 1;

    /**
     * 负责程序员
     * 开发者
     * 审计者
     * @return int
     */
     int   author();
     // Reviewer id; required, since only level declares a default.
     int   reviewer();

    /**
     * 最后修改日期
     * @return String
     */
     String lastDate();

    /**
     * 现阶段发现的一些BUG
     * 检查项
     */
     String bugs();
     // Required check items; with CLASS retention, runtime reflection cannot read them.
     CheckType [] checks();

}
