/*
 * Plain data holder for one balance-change entry with no parsing or logic; callers set its public
 * fields directly.
 */
package com.obnovia.lib.xxcnt.model;

public class ChangeMemberBean
{
	public String beanType = "ChangeMemberBean";
	// 日志ID
	public int changeId = 0;
	//会员名称
	public String memberName = "";
	//变更金币
	public double amount = 0;
	//变更后金币余额
	public double balance = 0;
	//变更原因
	public int changeType = 0;
	// 赠送人数
	public int count = 0;
}
