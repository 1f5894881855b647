/*
 * Declares the mm agent as a member-less subclass of SmspayAgent.
 */
package com.velreren.pay.sms.mm;

import com.velreren.pay.sms.SmspayAgent;

public class MmAgent extends SmspayAgent {
}
