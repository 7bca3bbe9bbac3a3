package me.oblato.qifi.actionbar;

/**
 * Server 1.9: the same API calls as Actionbar_111.
 */
public class Actionbar_192 extends Actionbar_111 {
}
