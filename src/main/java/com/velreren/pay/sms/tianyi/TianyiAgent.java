package com.velreren.pay.sms.tianyi;

import com.velreren.pay.sms.SmspayAgent;

/**
 * Adds nothing to SmspayAgent; it gives this carrier its own agent type.
 */
public class TianyiAgent extends SmspayAgent {
}
