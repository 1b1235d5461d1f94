/*
 * Abstract IListener type with no members, so subclasses still implement every IListener method.
 */
package com.lorlalia.sdk;

import com.sdk.inner.platform.IListener;

public abstract class LorlaLiaChannelListener implements IListener {

}
