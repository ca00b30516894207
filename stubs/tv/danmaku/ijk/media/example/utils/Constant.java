// Stand-in for the ijkplayer example helpers' shared values: the player's start parameters, the
// reporting policy and the time it was asked for.
package tv.danmaku.ijk.media.example.utils;

public class Constant {
    public static InitParamBean initParamBean = new InitParamBean();
    public static StrategyBean strategyBean;
    public static long sysTimeStamp;
}
