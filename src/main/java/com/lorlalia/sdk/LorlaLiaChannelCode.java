/*
 * Exposes the ReturnCode constants under the channel package and adds none of its own.
 */
package com.lorlalia.sdk;

import com.lorlalia.sdk.inner.base.ReturnCode;

public class LorlaLiaChannelCode extends ReturnCode {

}
