package app.cluster;

/** The name one screen gives to ClusterItem. */
public interface b_2 extends ClusterItem {
}
