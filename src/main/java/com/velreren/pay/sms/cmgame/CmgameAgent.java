/*
 * Declares the cmgame agent as a subclass of SmspayAgent, adding no members.
 */
package com.velreren.pay.sms.cmgame;

import com.velreren.pay.sms.SmspayAgent;

public class CmgameAgent extends SmspayAgent {
}
