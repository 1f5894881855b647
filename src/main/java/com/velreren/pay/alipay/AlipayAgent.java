package com.velreren.pay.alipay;

import com.velreren.pay.PayAgent;

/**
 * This channel is not in this build: the type adds nothing to PayAgent.
 */
public class AlipayAgent extends PayAgent {
}
