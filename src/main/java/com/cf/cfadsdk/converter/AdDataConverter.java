package com.cf.cfadsdk.converter;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;

/**
 * Turns a platform's ad info and error into the SDK's own.
 */
public interface AdDataConverter<D, E> {

    CfAdInfo getData(D adInfo);

    CfAdError getError(E adError);
}
