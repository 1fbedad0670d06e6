// Stand-in for the Umeng social SDK (no registry serves it): a sign-in error.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
