package solnoria.com.core_app.common.multiviewadapter.util;

public interface PayloadProvider<M> extends solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider<M> {
}
