package app.audit;

public enum CheckType	{
    /**
     * 全部检查
     */
	ALL,
    /**
     * 检查Activity
     */
 	ACTIVITYCHECK,
    /**
     * 检查内容提供者
     */
	PROVIDERCHECK,
    /**
     * 检查广播接收者
     */
	RECEIVERCHECK,
    /**
     * 检查服务
     */
	SERVICESCHECK,
    /**
     * 检查权限
     */
	PERMISSIONCHECK,
    /**
     * 检查意图
     */
	INTENTCHECK,
    /**
     * 检查随机算法
     */
	SECURERANDOMCHECK,
    /**
     * 检查JS调用
     */
	JSEXECUTECHECK,
    /**
     * 检查Https数据文件
     */
	HTTPSCHECK,
    /**
     * 检查隐式意图
     */
	INTENTSCHEMECHECK
}
