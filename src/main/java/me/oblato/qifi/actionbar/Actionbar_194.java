package me.oblato.qifi.actionbar;

/**
 * Server 1.9.4: the same API calls as Actionbar_111.
 */
public class Actionbar_194 extends Actionbar_111 {
}
