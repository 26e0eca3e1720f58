/*
 * Abstract serializable base for response payloads; it declares no members.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;

public abstract class WodfanResponseData implements Serializable {

    private static final long serialVersionUID = -6414099663534845666L;

}
