/*
 * Holds one row of the mobile_verify table: a phone number, a code and the time the code expires.
 * The mobile and code pair is both the composite primary key and the concerned fields.
 */
package com.code.space.ss.dralatro.model.base;

/** 
  * mobile 手机号
  * code 验证码
  * expire 到期
  */
public class ModelMobileVerify 
{    
   public static final String DB_NAME="free_kicker";
   
    public static final String TABLE_NAME="`free_kicker`.`mobile_verify`";

    public static final String[] FIELDS=new String[]{             
        "mobile", 
        "code", 
        "expire" 
    };
    
    public static final String[] CONCERNED_FIELDS=new String[]{             
        "mobile", 
        "code" 
    };
    
    public static final String[] PRI_FIELDS=new String[]{             
        "mobile", 
        "code" 
    };
    
    public static final String[] UNIQ_FIELDS=new String[]{
    };

    
    /**
     * Kept as a String rather than a number, so leading zeros in the phone number survive
     * unchanged.
     */
    String mobile;
    String code;
    java.util.Date expire;

    
    public final String getMobile() {
		return mobile;
	}
	public final ModelMobileVerify setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}
	public final String getCode() {
		return code;
	}
	public final ModelMobileVerify setCode(String code) {
		this.code = code;
		return this;
	}
	public final java.util.Date getExpire() {
		return expire;
	}
	public final ModelMobileVerify setExpire(java.util.Date expire) {
		this.expire = expire;
		return this;
	}




}
