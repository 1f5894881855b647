package com.velreren.pay.wo;

import com.velreren.pay.PayAgent;

/**
 * This channel is not in this build: the type adds nothing to PayAgent.
 */
public class WopayAgent extends PayAgent {
}
