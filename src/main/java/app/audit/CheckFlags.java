/*
 * Three integer audit outcome flags: passed is 0, fair is 1, problem is 2.
 */
package app.audit;

public class CheckFlags	{
    /**
     * 审计过了
     */
	public static final int FLAG_PASSED = 0;
    /**
     * 一般
     */
	public static final int FLAG_FAIR = 1;
    /**
     * 有问题
     */
	public static final int FLAG_PROBLEM = 2;

}
