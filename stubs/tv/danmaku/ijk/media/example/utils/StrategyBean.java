// Stand-in for the ijkplayer example helpers' reporting policy, as the policy server would send it.
package tv.danmaku.ijk.media.example.utils;

public class StrategyBean {
}
