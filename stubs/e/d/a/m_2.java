// Stand-in for the shrunk download manager library's request priority (e.d.a.m).
package e.d.a;

public enum m_2 {
    HIGH
}
