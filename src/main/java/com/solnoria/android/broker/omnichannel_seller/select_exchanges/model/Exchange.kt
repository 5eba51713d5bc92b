/*
 * Declares Exchange, which holds an optional id, avatar URL and name, plus a companion function
 * that builds a fixed list of fifteen of them.
 */
package com.solnoria.android.broker.omnichannel_seller.select_exchanges.model

/**
 * Every field is a nullable var defaulting to null, so Exchange() with no arguments is valid and
 * readers must handle null values.
 */
class Exchange(
    var id:Int?= null,
    var avatar:String?= null,
    var name:String?= null
){
    /**
     * The function is called on the class itself as Exchange.getDumbData(), with no instance
     * needed.
     */
    companion object{
        /**
         * Builds a new list on each call with ids 1 through 15 in order. Each entry is named Test
         * followed by its id, so id 4 is named Test4. All fifteen share one avatar URL, so their
         * images look the same.
         */
        fun getDumbData():List<Exchange>{
           // listOf gives a read-only List, but each Exchange inside can still be changed because
           // its fields are var.
           return listOf(Exchange(1,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test1"),
           Exchange(2,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test2"),
           Exchange(3,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test3"),
           Exchange(4,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test4"),
           Exchange(5,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test5"),
           Exchange(6,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test6"),
           Exchange(7,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test7"),
           Exchange(8,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test8"),
           Exchange(9,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test9"),
           Exchange(10,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test10"),
           Exchange(11,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test11"),
           Exchange(12,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test12"),
           Exchange(13,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test13"),
           Exchange(14,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test14"),
           Exchange(15,"https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8","Test15"))
       }
    }
}
