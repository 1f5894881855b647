package com.velreren.pay.bank;

import com.velreren.pay.PayAgent;

/**
 * This channel is not in this build: the type adds nothing to PayAgent.
 */
public class BankAgent extends PayAgent {
}
