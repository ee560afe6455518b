/*
 * Stand-in for AgentWeb (com.just.agentweb): a small working replacement, on android.webkit,
 * written from this app's callers. Not the library's code.
 */
package com.just.agentweb;

/**
 * An AgentWeb whose web view is in place, waiting for its first URL.
 */
public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** The web view is already set up when this exists, so nothing is left to prepare. */
    public PreAgentWeb ready() {
        return this;
    }

    /** Loads the URL (null loads nothing) and hands back the AgentWeb. */
    public AgentWeb go(String url) {
        if (url != null) {
            agentWeb.load(url);
        }
        return agentWeb;
    }
}
