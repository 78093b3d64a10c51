/* Stand-in for the UC game SDK, which no registry serves: see UCGameSdk. */
package cn.gundam.sdk.shell.even;

/** Receives UC events in its methods marked with @Subscribe. */
public abstract class SDKEventReceiver {
}
