package app.audit;

public class CheckFlags	{
    /**
     * 审计过了
     */
	public static final int FLAG_A = 0;
    /**
     * 一般
     */
	public static final int FLAG_B = 1;
    /**
     * 有问题
     */
	public static final int FLAG_C = 2;

}
