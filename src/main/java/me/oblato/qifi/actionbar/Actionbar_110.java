package me.oblato.qifi.actionbar;

/**
 * Server 1.10: the same API calls as Actionbar_111.
 */
public class Actionbar_110 extends Actionbar_111 {
}
