/* Stand-in for the UC game SDK, which no registry serves: see UCGameSdk. */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
