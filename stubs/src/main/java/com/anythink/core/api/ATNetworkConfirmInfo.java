/*
 * Stand-in for the AnyThink (TopOn) ad SDK: a download confirmation's details. The stand-in never
 * asks for one.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
